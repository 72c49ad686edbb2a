// Stand-in for PictureSelector's FolderListListener: type only.
package listener;

public interface FolderListListener<T> {
}
