// Stand-in for the game's chunk delta update packet: the blocks changed in one section.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public record class_2637(List<class_2338> changed) {
    /** Visits each changed block. */
    public void method_30621(BiConsumer<class_2338, class_2680> visitor) {
        // Every block gets a new empty state, not its real one.
        changed.forEach(pos -> visitor.accept(pos, new class_2680()));
    }
}
