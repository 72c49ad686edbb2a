// Stand-in for PictureSelector's MediaPageListener: type only.
package listener;

public interface MediaPageListener<T> {
}
