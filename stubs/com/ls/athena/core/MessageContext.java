// Stand-in for the platform library's message context, which no registry serves: written from its callers.
package com.ls.athena.core;

public class MessageContext {

    private Object content;

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
