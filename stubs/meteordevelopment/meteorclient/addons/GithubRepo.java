// Stand-in for Meteor Client's note of where an addon's source lives.
package meteordevelopment.meteorclient.addons;

public record GithubRepo(String owner, String name) {
}
