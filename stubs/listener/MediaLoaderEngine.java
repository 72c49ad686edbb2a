// Stand-in for PictureSelector's MediaLoaderEngine: type only.
package listener;

public interface MediaLoaderEngine<T> {
}
