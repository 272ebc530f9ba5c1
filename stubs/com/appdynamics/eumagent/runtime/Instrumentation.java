// Stands in for the AppDynamics EUM agent's entry point: start() keeps the configuration and
// starts no monitoring; nothing leaves the app.
package com.appdynamics.eumagent.runtime;

public final class Instrumentation {

    private static AgentConfiguration configuration;

    private Instrumentation() {
    }

    public static synchronized void start(AgentConfiguration agentConfiguration) {
        configuration = agentConfiguration;
    }
}
