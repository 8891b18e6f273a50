/*
 * The constructor builds all three handlers eagerly by reflection and keeps them in final fields.
 * A revision therefore either loads completely, or the constructor throws and no instance exists.
 * BasicUtils creates it and keeps it statically, and the getters always return the same objects.
 */
package org.dorrenor.basicutils.nms;

/**
 * Holds the VersionInstance, InvHandler and AnvilHandler of the running server revision, loaded
 * from the package org.dorrenor.basicutils.&lt;revision&gt;.
 */
public class VersionControl {

    private final IVersionControl versionControl;
    private final IInvHandler invHandler;
    private final IAnvilHandler anvilHandler;
    private final boolean legacy;

    /**
     * Fails with IllegalStateException when the revision has no package here.
     */
    public VersionControl(String revision){
        versionControl = load(revision, "VersionInstance");
        invHandler = load(revision, "InvHandler");
        anvilHandler = load(revision, "AnvilHandler");
        // 1.16.1 lacks the newer API calls (playSound at an entity, setInvisible, rotateAroundY).
        legacy = revision.equals("v1_16_R1");
    }

    @SuppressWarnings("unchecked")
    private static <T> T load(String revision, String name){
        try {
            // For v1_20_R4 and InvHandler, this loads org.dorrenor.basicutils.v1_20_R4.InvHandler
            // through its no-argument constructor. The cast is unchecked, so a class of the wrong
            // type fails with ClassCastException at the field assignment in the constructor.
            return (T) Class.forName("org.dorrenor.basicutils." + revision + "." + name).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unsupported server revision " + revision
                    + " (supported: v1_16_R1, v1_18_R2, v1_19_R3, v1_20_R4, v1_21_R4, v1_21_R7)", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + name + " for " + revision, e);
        }
    }

    public IVersionControl getVersionControl(){
        return versionControl;
    }

    public IInvHandler getInvHandler(){
        return invHandler;
    }

    public IAnvilHandler getAnvilHandler(){
        return anvilHandler;
    }

    /**
     * True only on v1_16_R1.
     */
    public boolean isLegacy(){
        return legacy;
    }
}
