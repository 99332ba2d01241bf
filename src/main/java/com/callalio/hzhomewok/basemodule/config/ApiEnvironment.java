package com.callalio.hzhomewok.basemodule.config;

public class ApiEnvironment {
    public static final BuildType current = BuildType.Release;

    public enum BuildType {
        Debug, Test, PreRelease, Release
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
        return url;
    }
}
