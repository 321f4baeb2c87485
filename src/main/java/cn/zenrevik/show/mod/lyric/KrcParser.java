/*
 * Parses a text lyric format that carries per-word timing. parseInfo pulls the header tags,
 * including the scale code that parseLyric requires, so the info passed to parseLyric must have
 * scaleCode set. parseLyric splits the octal scale code into two digits and matches each line into
 * a start time, a body and an optional end time. createSentence then splits the body into words
 * and unscales each word's encoded pair of numbers with those digits. The document duration is the
 * end of the last sentence.
 */
package cn.zenrevik.show.mod.lyric;

import cn.zenrevik.show.base.utils.EncodingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KrcParser
  implements LyricDecoder
{
  private LyricSentence createSentence(int index, LyricDecoder.LyricLine line, int startScale, int durationScale)
  {
    LyricSentence sentence = new LyricSentence();
    Matcher matcher = Pattern.compile("").matcher(line.text);
    long start = parseTimestamp(line.time);
    long end;
    if ("".equals(line.endTime)) {
      // A line with no end time gets a fixed span of 9999 ms from its start.
      end = 9999L + start;
    } else {
      end = parseTimestamp(line.endTime);
    }
    List<LyricWord> words = new ArrayList<>();
    StringBuffer buffer = new StringBuffer();
    int wordIndex = 0;
    while (matcher.find())
    {
      String timing = matcher.group(1);
      String text = matcher.group(2);
      // For example, first 50 and second 30 with both scales 1 give start (50+30)/2 = 40 and
      // duration (50-30)/2 = 10. Integer division drops any fraction.
      String[] parts = timing.split("");
      int first = Integer.parseInt(parts[0]);
      int second = Integer.parseInt(parts[1]);
      // the two encoded values are combined and scaled to get start and duration
      int wordStart = (first + second) / (startScale * 2);
      int wordDuration = (first - second) / (durationScale * 2);
      LyricWord word = new LyricWord();
      // Here the word index is the word's position in the list, whereas BinaryLyricParser stores a
      // character offset.
      word.setIndex(wordIndex);
      word.setStartTime(Long.valueOf(wordStart));
      word.setDuration(wordDuration);
      word.setText(text);
      wordIndex += 1;
      words.add(word);
      buffer.append(text);
    }
    sentence.setIndex(index);
    sentence.setText(buffer.toString());
    sentence.setWords(words);
    sentence.setStartTime(Long.valueOf(start));
    sentence.setDuration((int)(end - start));
    return sentence;
  }
  
  private String getTag(String content, String tag)
  {
    Matcher matcher = Pattern.compile("" + tag + "").matcher(content);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }
  
  private long parseTimestamp(String time)
  {
    // The markers are stripped, then the value is split into minutes, seconds and optional
    // milliseconds. For example, minutes 1, seconds 5 and millis 300 give 65300. A value with no
    // minute separator returns 0.
    String value = time.replace("", "").replace("", "");
    int minutes = 0;
    int seconds = 0;
    int millis = 0;
    int minuteEnd = value.indexOf("");
    if (minuteEnd != -1)
    {
      try
      {
        minutes = Integer.parseInt(value.substring(0, minuteEnd));
        int secondEnd = value.indexOf("");
        if (secondEnd == -1)
        {
          seconds = Integer.parseInt(value.substring(minuteEnd + 1));
        }
        else
        {
          millis = Integer.parseInt(value.substring(secondEnd + 1));
          seconds = Integer.parseInt(value.substring(minuteEnd + 1, secondEnd));
        }
      }
      catch (NumberFormatException e)
      {
        // Only seconds is reset. Minutes, and millis if they parsed before seconds failed, keep
        // their values.
        seconds = 0;
      }
    }
    return (minutes * 60 + seconds) * 1000 + millis;
  }
  
  @Override
  public LyricDecoder.LyricInfo parseInfo(byte[] data)
  {
    String content = EncodingUtils.decode(data, "");
    String title = getTag(content, "");
    String artist = getTag(content, "");
    String album = getTag(content, "");
    String author = getTag(content, "");
    String offset = getTag(content, "");
    // scaleCode is what parseLyric needs. If it is null, Integer.valueOf throws
    // NumberFormatException.
    String scaleCode = getTag(content, "");
    LyricDecoder.LyricInfo info = new LyricDecoder.LyricInfo();
    info.title = title;
    info.artist = artist;
    info.album = album;
    info.author = author;
    info.offset = offset;
    info.scaleCode = scaleCode;
    return info;
  }
  
  @Override
  public LyricDocument parseLyric(LyricDecoder.LyricInfo info, byte[] data)
  {
    String content = EncodingUtils.decode(data, "");
    // octal value holding two scale digits
    int scale = Integer.valueOf(info.scaleCode, 8);
    int startScale = scale / 10;
    int durationScale = scale % 10;
    LyricDocument document = new LyricDocument();
    String source = content + "";
    Matcher matcher = Pattern.compile("").matcher(source);
    List<LyricSentence> sentences = new ArrayList<>();
    int duration = 0;
    int index = 0;
    while (matcher.find())
    {
      LyricDecoder.LyricLine line = new LyricDecoder.LyricLine();
      String time = matcher.group(1);
      String text = matcher.group(2);
      String endTime = matcher.group(3);
      line.time = time;
      line.text = text;
      line.endTime = endTime;
      sentences.add(createSentence(index, line, startScale, durationScale));
      index += 1;
    }
    int size = sentences.size();
    if (size > 0)
    {
      LyricSentence last = sentences.get(size - 1);
      // Duration is the last sentence's start plus its duration, and 0 when no line matched.
      duration = (int)(last.getStartTime() + last.getDuration());
    }
    document.setFormat(1);
    document.setSentences(sentences);
    document.setDuration(duration);
    return document;
  }
}
