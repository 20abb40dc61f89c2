// Stand-in for the platform library's cache interface, which no registry serves: written from its callers.
package com.ls.pf.base.api.cache;

public interface ICache {

    long incr(String key);
}
