// Stand-in for Meteor Client's addon base, which the host loads through the "meteor" entrypoint.
package meteordevelopment.meteorclient.addons;

public abstract class MeteorAddon {
    public abstract void onInitialize();

    public abstract void onRegisterCategories();

    public abstract String getPackage();

    public abstract GithubRepo getRepo();
}
