// Stand-in for the platform library's message processor, which no registry serves: written from its callers.
package com.ls.athena.core;

public interface MessageProcessor {

    void process(MessageContext context) throws Exception;
}
