package com.callalio.hzhomewok.basemodule.config;

public class ApiEnvironment {
    public static final BuildType current = BuildType.Release;

    public enum BuildType {
        Debug, Test, PreRelease, Release
    }

    /**
     * The given host, or the server that the system property xy.server names (e.g.
     * http://127.0.0.1:8080) when a run points every host at a server on this machine.
     */
    public static String host(String given) {
        String local = System.getProperty("xy.server");
        return local == null || local.isEmpty() ? given : local;
    }

    public static String getBaseUrl() {
        String url = "";
        // Debug and PreRelease leave the URL empty, so only Test and Release yield a host.
        switch (current) {
            case Debug:
            case PreRelease:
                break;
            case Test:
                url = "http://10.1.25.42:8034"; break;
            default:
                url = "https://api.example"; break;
        }
        return host(url);
    }
}
