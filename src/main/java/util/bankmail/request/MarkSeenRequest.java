/*
 * Body of the mark-seen PUT, serialised by Gson with the nested message's seen flag.
 */
package util.bankmail.request;

public class MarkSeenRequest
{
    private MailboxMessage mailboxMessage;

    public MailboxMessage getMailboxMessage()
    {
        return mailboxMessage;
    }

    public void setMailboxMessage(final MailboxMessage mailboxMessage)
    {
        this.mailboxMessage = mailboxMessage;
    }

    public static class MailboxMessage
    {
        /**
         * Gson writes this field under the key isSeen, taken from the field name, not from
         * isSeen() or setSeen().
         */
        private boolean isSeen;

        public boolean isSeen()
        {
            return isSeen;
        }

        public void setSeen(final boolean seen)
        {
            isSeen = seen;
        }
    }
}
