// Stands in for the AndroidX ProfileInstaller DiagnosticsCallback.
package profile;

public interface ProfileDiagnostics {
    void onProfileCompressed();

    void onResultReceived(int code, Object data);
}
