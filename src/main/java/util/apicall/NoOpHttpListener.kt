package util.apicall

import util.httplistener.HttpExecutionListener

/**
 * A no-operation implementation of [HttpExecutionListener].
 */
class NoOpHttpListener : HttpExecutionListener {

}
