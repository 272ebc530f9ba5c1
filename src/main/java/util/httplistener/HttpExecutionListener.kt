package util.httplistener

/**
 * Listens to HTTP executions; [util.apicall.NoOpHttpListener] is the implementation that does nothing.
 */
interface HttpExecutionListener
