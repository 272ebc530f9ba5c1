package util.webcontenttracking

import util.webcontent.ActionModel

// No key parts are included at the moment, so the resulting key is always empty.
fun buildContentKey(contentId: String, action: ActionModel?) = sequenceOf<String?>()
  .filterNotNull()
  .joinToString("")
