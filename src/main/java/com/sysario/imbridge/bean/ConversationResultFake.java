/*
 * Holds one page of conversations together with a next-sequence value and a finished flag.
 */
package com.sysario.imbridge.bean;

import java.util.List;

/** One page of the conversation list. */
public class ConversationResultFake {
    private boolean isFinished;
    private long nextSeq;
    private List<ConversationFake> list;

    /**
     * Named getIsFinished rather than isFinished, so bean introspection names the property
     * isFinished, matching the field.
     */
    public boolean getIsFinished() { return isFinished; }
    public void setIsFinished(boolean isFinished) { this.isFinished = isFinished; }
    public long getNextSeq() { return nextSeq; }
    public void setNextSeq(long nextSeq) { this.nextSeq = nextSeq; }
    public List<ConversationFake> getList() { return list; }
    public void setList(List<ConversationFake> list) { this.list = list; }
}
