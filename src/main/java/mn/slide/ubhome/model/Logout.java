/*
 * Write-only request body for the logout endpoint, with token, mac_address and a boxed device that
 * can stay null.
 */
package mn.slide.ubhome.model;

public class Logout {
    private String token;
    private String mac_address;
    private Integer device;

    public void setDevice(Integer device) {
        this.device = device;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
