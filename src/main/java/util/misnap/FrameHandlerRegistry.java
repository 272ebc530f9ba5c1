package util.misnap;

public interface FrameHandlerRegistry {

    /**
     * Registers a client as a frame handler.
     */
    void addFrameHandler(PreviewFrameListener frameHandler);
}
