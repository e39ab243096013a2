/*
 * Builds and registers one mob entity type per PalSpecies constant when the class is first
 * initialized, kept in a map keyed by species in enum order. register() then attaches each type's
 * default attributes and, for habitats that have biomes, a natural spawn entry. Each type's
 * factory captures its species, so every PalEntity it creates carries the species its type was
 * built for. forSpecies and byId read the shared TYPES map, and the named constants and ALL are
 * drawn from it, so the first access to this class already performs the registry writes.
 */
package dev.evbeza.entity;

import dev.evbeza.Evbeza;
import dev.evbeza.gameplay.PalSpecies;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_9169;

import org.jetbrains.annotations.Nullable;

public final class ModEntities {
	/**
	 * Must stay declared above the constants below. Static fields initialize in source order and
	 * forSpecies reads this map, so moving it lower would leave it null when LAMBALL is set.
	 */
	private static final Map<PalSpecies, class_1299<PalEntity>> TYPES = createAll();

	public static final class_1299<PalEntity> LAMBALL = forSpecies(PalSpecies.LAMBALL);
	public static final class_1299<PalEntity> CATTIVA = forSpecies(PalSpecies.CATTIVA);
	public static final class_1299<PalEntity> FOXPARKS = forSpecies(PalSpecies.FOXPARKS);
	public static final class_1299<PalEntity> PENGULLET = forSpecies(PalSpecies.PENGULLET);
	/**
	 * Copied from a LinkedHashMap filled in PalSpecies.values() order, so ALL lists the types in
	 * enum order.
	 */
	public static final List<class_1299<PalEntity>> ALL = List.copyOf(TYPES.values());

	private static Map<PalSpecies, class_1299<PalEntity>> createAll() {
		Map<PalSpecies, class_1299<PalEntity>> types = new LinkedHashMap<>();
		for (PalSpecies species : PalSpecies.values()) {
			// create registers each type as well as building it, so every species is written to
			// the registry here, once, during class initialization.
			types.put(species, create(species));
		}
		return Collections.unmodifiableMap(types);
	}

	private static class_1299<PalEntity> create(PalSpecies species) {
		// The lambda captures this call's species, so the factory always builds a PalEntity for
		// the species this type belongs to.
		class_1299<PalEntity> type = FabricEntityTypeBuilder.<PalEntity>createMob()
				.spawnGroup(class_1311.field_6294)
				.entityFactory((entityType, world) -> new PalEntity(entityType, world, species))
				.dimensions(class_4048.method_18384(species.width(), species.height()))
				.trackRangeChunks(8).trackedUpdateRate(3)
				.spawnRestriction(class_9169.field_48745, class_2902.class_2903.field_13203,
						PalEntity::canSpawnNaturally)
				.build();

		// The registered key is "evbeza:" plus species.id().
		return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655(Evbeza.MOD_ID, species.id()), type);
	}

	public static void register() {
		for (PalSpecies species : PalSpecies.values()) {
			class_1299<PalEntity> type = forSpecies(species);
			// Attributes are registered for every species, including those that get no spawn entry
			// below.
			FabricDefaultAttributeRegistry.register(type, PalEntity.createAttributes(species));

			List<class_5321<class_1959>> biomes = habitatBiomes(species.habitat());
			// Only the "creative" habitat maps to an empty list, so those species get attributes
			// but no natural spawn.
			if (biomes.isEmpty()) continue;
			// Crossover species always spawn at weight 1, whatever their configured spawnWeight.
			int weight = species.category().equals("crossover") ? 1 : species.spawnWeight();
			// The group cap is 2 only when rarity is below 8 and width is under 1.8. For example,
			// rarity 3 with width 0.9 gives 2, while width 2.0 or rarity 8 gives 1. The negated
			// comparison also counts a NaN width as small.
			int maxGroup = species.rarity() < 8 && !(species.width() >= 1.8f) ? 2 : 1;
			// The minimum group size is 1 for every species.
			BiomeModifications.addSpawn(BiomeSelectors.includeByKey(biomes), class_1311.field_6294, type, weight, 1, maxGroup);
		}
	}

	private static List<class_5321<class_1959>> habitatBiomes(String habitat) {
		return switch (habitat) {
			// Crossover species share the dark_forest biome list.
			case "dark_forest", "crossover" -> List.of(class_1972.field_9475, class_1972.field_9471, class_1972.field_9409);
			case "forest" -> List.of(class_1972.field_9409, class_1972.field_9412, class_1972.field_9414);
			case "snow" -> List.of(class_1972.field_35117, class_1972.field_9454, class_1972.field_35115, class_1972.field_9478);
			case "mountain" -> List.of(class_1972.field_35116, class_1972.field_34475, class_1972.field_34474);
			case "coast" -> List.of(class_1972.field_9434, class_1972.field_9438, class_1972.field_9471);
			case "dry" -> List.of(class_1972.field_9449, class_1972.field_9430, class_1972.field_9415, class_1972.field_35110);
			case "savanna" -> List.of(class_1972.field_9449, class_1972.field_9430, class_1972.field_35114);
			case "pengullet" -> List.of(class_1972.field_9434, class_1972.field_9478, class_1972.field_35117, class_1972.field_9454);
			case "cattiva" -> List.of(class_1972.field_9451, class_1972.field_9409, class_1972.field_9412, class_1972.field_9414);
			case "desert" -> List.of(class_1972.field_9424, class_1972.field_9415);
			case "creative" -> List.of();
			// Any habitat string not listed here falls back to this list, including one that
			// differs only in letter case.
			default -> List.of(class_1972.field_9451, class_1972.field_9455, class_1972.field_34470);
		};
	}

	public static class_1299<PalEntity> forSpecies(PalSpecies species) {
		class_1299<PalEntity> type = TYPES.get(species);
		// TYPES holds every enum constant, so this only throws for a null species.
		if (type == null) throw new IllegalArgumentException("Unregistered Pal: " + species);
		return type;
	}

	public static @Nullable class_1299<PalEntity> byId(String id) {
		// An unknown id gives null instead of an exception.
		return PalSpecies.byId(id).map(ModEntities::forSpecies).orElse(null);
	}

	private ModEntities() {
	}
}
