// Stand-in for PictureSelector's LocalMediaFolder (a folder of media): type only.
package com.luck.picture.lib.entity;

public class LocalMediaFolder {
}
