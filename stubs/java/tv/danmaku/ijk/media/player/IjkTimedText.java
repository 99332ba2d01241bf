/*
 * Stand-in for ijkplayer's subtitle text (tv.danmaku.ijk); the app receives it and ignores it.
 */
package tv.danmaku.ijk.media.player;

/**
 * Empty here, whereas ijkplayer's carries the text and its bounds.
 */
public final class IjkTimedText {
}
