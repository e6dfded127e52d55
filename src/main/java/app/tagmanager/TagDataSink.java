package app.tagmanager;

// Target that tag values are pushed to.
public interface TagDataSink {
}
