// Stand-in for coolerfall's Priority: accepted by the request builder and ignored.
package com.coolerfall.download;

/**
 * Only HIGH exists in this stub; the library's enum also has LOW and NORMAL.
 */
public enum Priority {
    HIGH
}
