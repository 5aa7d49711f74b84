/*
 * Holds four animation ids with getters; the empty constructor leaves all four zero.
 */
package me.yokeyword.fragmentation.anim;

// Stand-in for the Fragmentation library's FragmentAnimator: the four transition anim ids (0 = none).

public class FragmentAnimator {

    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
