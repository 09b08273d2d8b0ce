// Stand-in for PRDownloader's Error: the app only hears that a download failed.
package com.downloader;

/**
 * This stub's Error carries nothing, while the library's tells server errors from connection
 * errors.
 */
public class Error {
}
