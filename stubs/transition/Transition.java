// Stand-in for Glide's Transition (the animation from the old to the new resource; repackaged here): type only.
package transition;

public interface Transition<R> {
}
