// Stand-in for the misc SDK's game-space (OkSpin order) listener: a type only.
package gspace;

public interface GSpaceListener {
}
