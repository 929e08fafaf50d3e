/*
 * Pairs two int resource ids, a full frame and its thumbnail, for FrameListActivity's list; both
 * stay settable after construction.
 */
package mobilelocation.videoplayer.naturedualphotoframe.activity;

public class FrameModel {
    public FrameModel(int frame, int thumb) {
        this.frame = frame;
        this.thumb = thumb;
    }

    int frame;
    int thumb;

    public int getFrame() {
        return frame;
    }

    public int getThumb() {
        return thumb;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }
}
