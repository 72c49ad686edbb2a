// Stand-in for PictureSelector's PreviewDataListener: type only.
package listener;

public interface PreviewDataListener<T> {
}
