/*
 * Request body for deleting messages, serialised by Gson in
 * BankMailNetworkRepository.buildDeleteBody. Each field name becomes the JSON key, so renaming a
 * field changes the body sent to the server.
 */
package util.bankmail.request;

public final class DeleteMessagesRequest
{
    private DeleteMessagesInstruction deleteMessagesInstruction;

    public DeleteMessagesInstruction getDeleteMessagesInstruction()
    {
        return deleteMessagesInstruction;
    }

    public void setDeleteMessagesInstruction(final DeleteMessagesInstruction deleteMessagesInstruction)
    {
        this.deleteMessagesInstruction = deleteMessagesInstruction;
    }

    public static final class DeleteMessagesInstruction
    {
        private String fromFolderName;
        /**
         * Stored by reference, not copied, so changes to the caller's array made before
         * serialisation appear in the body.
         */
        private String[] messageIds;

        public String[] getMessageIds()
        {
            return messageIds;
        }

        public void setMessageIds(final String[] messageIds)
        {
            this.messageIds = messageIds;
        }

        public String getFromFolderName()
        {
            return fromFolderName;
        }

        public void setFromFolderName(final String fromFolderName)
        {
            this.fromFolderName = fromFolderName;
        }
    }
}
