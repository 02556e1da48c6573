/*
 * Subclasses must supply update, render and advance; the pause, resume and dispose hooks do
 * nothing unless overridden. The GlSource is fetched once in the constructor, so
 * game.getGraphics() must already return it by then.
 */
package framework;

/** One screen of the game: the loop updates then renders it each frame. */
public abstract class Screen {
    protected final Game game;
    protected final GlSource graphics;

    public Screen(Game game) {
        this.game = game;
        this.graphics = game.getGraphics();
    }

    public abstract void update(float deltaTime);

    public abstract void render(float deltaTime);

    /** The activity pauses, or another screen takes over. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** The screen is left for good. */
    public void onDispose() {
    }

    /** The back key. */
    public abstract void advance();
}
