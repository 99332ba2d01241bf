package com.callalio.homework.bbsmodule.event;

/**
 * Posted when a reply to a topic has been sent.
 */
public class ReplyEvent {
}
