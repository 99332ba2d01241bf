package com.callalio.hzhomewok.basemodule.bean;

/**
 * A basket service answer that the photo search does not read; the manual assignment reads its data.
 */
public class ReplaceQuesResult extends GateWayResultBaseBean {

}
