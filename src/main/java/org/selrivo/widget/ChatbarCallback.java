/*
 * Callback with two onEvent overloads, taking one or two int values.
 */
package org.selrivo.widget;

public interface ChatbarCallback  
{  
    public void onEvent(int value);
    public void onEvent(int first, int second);
}
