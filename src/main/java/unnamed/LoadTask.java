/*
 * run binds bindings[start] through bindings[end - 1] in order, and start equal to end binds
 * nothing; each task touches only its own index range, so tasks over disjoint ranges of one array
 * do not overlap.
 */
package unnamed;

/**
 * One chunk of an animation's track bindings, from start (inclusive) to end, put in place on the
 * animation loader pool.
 */
final class LoadTask implements Runnable {

    final Animation2 animation;
    final int start;
    final int end;
    final TrackBinding[] bindings;

    LoadTask(Animation2 animation, int start, int end, TrackBinding[] bindings) {
        this.animation = animation;
        this.start = start;
        this.end = end;
        this.bindings = bindings;
    }

    @Override
    public void run() {
        for (int i = this.start; i < this.end; i++) {
            this.bindings[i].bind();
        }
    }
}
