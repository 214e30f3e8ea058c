package unnamed;

/** An AnimationListener that ignores both events unless a subclass overrides them. */
public class AnimationListenerAdapter implements AnimationListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }
}
