// Stand-in for PictureSelector's FolderPageListener: type only.
package listener;

public interface FolderPageListener<T> {
}
