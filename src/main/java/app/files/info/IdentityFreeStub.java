package app.files.info;

public class IdentityFreeStub {
    // Instances never compare equal and do not support hashing
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IdentityFreeStub && (IdentityFreeStub) obj == null) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
