// Stand-in for ConvenientBanner's HolderCreator (not served by the registry): makes one page holder per banner page.
package holder;

public interface HolderCreator<Holder> {

    Holder createHolder();
}
