// Stand-in for ijkplayer's ITrackInfo: one audio, video or subtitle track of a stream.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    String getLanguage();

    int getTrackType();

    String getInfoInline();
}
