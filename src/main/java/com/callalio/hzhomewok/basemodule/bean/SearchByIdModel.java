package com.callalio.hzhomewok.basemodule.bean;

/**
 * The body of a question search by id; the manual assignment fills it.
 */
public class SearchByIdModel {
}
