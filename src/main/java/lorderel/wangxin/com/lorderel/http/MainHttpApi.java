/*
 * Hands out the user and company Retrofit services, both from one MainRetrofit created once when
 * the class loads.
 */
package lorderel.wangxin.com.lorderel.http;

/** The Retrofit services, from one MainRetrofit. */
public class MainHttpApi {

    private static final MainRetrofit RETROFIT = new MainRetrofit();

    public static UsersHttpService users() {
        return RETROFIT.getUsers();
    }

    public static CompanyHttpService company() {
        return RETROFIT.getCompany();
    }
}
