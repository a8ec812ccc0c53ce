/*
 * Plain public fields; any that are unset stay null or false.
 */
package o3;

/**
 * The JS args of the msa calls.
 */
public class OaidConfig {
    public String cert;
    public boolean needOaid;
    public boolean needAll;
}
