// Stand-in for the IM SDK (com.hyphenate): base of message bodies
// (written for this project from its callers; not the vendor's code).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
