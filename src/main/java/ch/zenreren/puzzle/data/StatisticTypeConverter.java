/*
 * Converts StatisticType to and from JSON for Gson. Writing emits the upper-case name for each of
 * the four mapped types. Reading accepts either that name in any letter case or a numeric id
 * resolved through StatisticType.fromId. Unknown, empty or missing values and any other token type
 * raise IOException rather than yielding null.
 */
package ch.zenreren.puzzle.data;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;

public class StatisticTypeConverter extends TypeAdapter<StatisticType> {
	public static final String TIME = "TIME";
	public static final String GAMES = "GAMES";
	public static final String MOVES = "MOVES";
	public static final String POINTS = "POINTS";

	@Override
	public StatisticType read(JsonReader reader) throws IOException {
		// hasNext is false at the end of an enclosing array or object, where no value is left to
		// read.
		if (!reader.hasNext()) {
			throw new IOException("StatisticType is missing");
		}
		JsonToken token = reader.peek();
		if (token.equals(JsonToken.NUMBER)) {
			int id = reader.nextInt();
			StatisticType result = StatisticType.fromId(id);
			if (result == null) {
				throw new IOException("StatisticType with int value " + id + "does not exist");
			}
			return result;
		} else if (token.equals(JsonToken.STRING)) {
			String strValue = reader.nextString();
			if (TextUtils.isEmpty(strValue)) {
				throw new IOException("StatisticType is missing");
			}
			// Locale.ROOT keeps upper-casing the same on every device; under a Turkish locale,
			// "time" would become "TİME" and match no case.
			switch (strValue.toUpperCase(Locale.ROOT)) {
				case TIME:
					return StatisticType.TIME;
				case GAMES:
					return StatisticType.GAMES;
				case MOVES:
					return StatisticType.MOVES;
				case POINTS:
					return StatisticType.POINTS;
				default:
					throw new IOException("StatisticType with value " + strValue + "does not exist");
			}
		}
		// Reached for every other token, such as JSON null, a boolean or a nested object or array.
		throw new IOException(token + " cannot be parsed to StatisticType");
	}

	@Override
	public void write(JsonWriter writer, StatisticType type) throws IOException {
		switch (type) {
			case TIME:
				writer.value(TIME);
				break;
			case GAMES:
				writer.value(GAMES);
				break;
			case MOVES:
				writer.value(MOVES);
				break;
			case POINTS:
				writer.value(POINTS);
				break;
			default:
				throw new IOException("StatisticType " +
						type + " (value: " + type.ID + ") is not mapped");
		}
	}
}
