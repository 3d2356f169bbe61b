/*
 * Abstract base whose subclasses return a storage directory File for an album name.
 */
package com.sylatra.angel.passcode.zipper.lock;

import java.io.File;

abstract class AlbumStorageDirFactory
{
    public abstract File getAlbumStorageDir(String albumName);
}
