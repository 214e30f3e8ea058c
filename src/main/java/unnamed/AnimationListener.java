package unnamed;

/** Hears the start and the end of a view animation. */
public interface AnimationListener {
    void onStart();

    void onEnd();
}
