package unnamed;

/**
 * Drawing parameters that a layer hands down to its contents with each draw; strokes use none.
 */
public class DrawParams {
}
