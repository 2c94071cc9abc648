-- Source of src/main/assets/dictionary.db, the ASL Dictionary's word list.
-- Each definition reads "category<inbr>definition<inbr>definition<br>category<inbr>definition<br>".
CREATE TABLE tbl_words (word TEXT PRIMARY KEY, definition TEXT NOT NULL);
INSERT INTO tbl_words VALUES
('apple', 'noun<inbr>A round fruit with red, green or yellow skin and crisp white flesh.<inbr>The tree that bears this fruit.<br>'),
('bear', 'noun<inbr>A large heavy animal with thick fur that walks on the soles of its feet.<br>verb<inbr>To carry or hold up the weight of something.<inbr>To put up with something unpleasant.<br>'),
('book', 'noun<inbr>A set of printed pages fastened together inside a cover.<br>verb<inbr>To reserve a seat, a room or a time in advance.<br>'),
('blue', 'adjective<inbr>Having the colour of a clear sky.<inbr>Feeling sad.<br>noun<inbr>The colour of a clear sky or of the deep sea.<br>'),
('red', 'adjective<inbr>Having the colour of blood or of a ripe tomato.<br>noun<inbr>The colour of blood or of a ripe tomato.<br>'),
('dog', 'noun<inbr>A four-legged animal kept as a pet or for work, known for barking.<br>'),
('cat', 'noun<inbr>A small furry animal with whiskers, often kept as a pet.<br>'),
('duck', 'noun<inbr>A water bird with a broad flat bill and webbed feet.<br>verb<inbr>To lower the head or body quickly to avoid being hit or seen.<br>'),
('school', 'noun<inbr>A place where children go to be taught.<inbr>A large group of fish swimming together.<br>'),
('teacher', 'noun<inbr>A person whose job is to help others learn.<br>'),
('water', 'noun<inbr>The clear liquid that falls as rain and fills rivers, lakes and seas.<br>verb<inbr>To pour water on plants or soil.<br>'),
('eat', 'verb<inbr>To put food in the mouth, chew it and swallow it.<br>'),
('drink', 'verb<inbr>To take a liquid into the mouth and swallow it.<br>noun<inbr>A liquid for drinking, or an amount of it.<br>'),
('friend', 'noun<inbr>A person you know well and like, who is not family.<br>'),
('family', 'noun<inbr>A group of people related to one another, such as parents and their children.<br>'),
('mother', 'noun<inbr>A female parent.<br>'),
('father', 'noun<inbr>A male parent.<br>'),
('happy', 'adjective<inbr>Feeling or showing pleasure.<inbr>Willing to do something.<br>'),
('hello', 'exclamation<inbr>A word used to greet someone or to start a phone call.<br>'),
('thank', 'verb<inbr>To tell someone that you are grateful for something they did or gave.<br>'),
('help', 'verb<inbr>To make it easier for someone to do something.<br>noun<inbr>The act of helping, or the person or thing that helps.<br>');
