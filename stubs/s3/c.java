// Stands in for the Play Games authenticator client (R8 name).
package s3;

public final class c {
}
