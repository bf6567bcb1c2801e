/*
 * Callback that receives a city, a state or province, and a nullable Integer minRate.
 */
package app.callbacks;

public interface ResultCallback2 {

    void onResult(String city, String stateOrProvince, Integer minRate);

}
